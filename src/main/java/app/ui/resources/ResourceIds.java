/*
 * Holds two kinds of lookup data for reading styled view attributes: int arrays that list
 * attribute resource IDs, and int constants that give zero-based positions inside those arrays. In
 * the declare-styleable pattern, a caller passes one array to Android's obtainStyledAttributes.
 * The returned TypedArray lines up entry for entry with that array, so reading position n with an
 * index constant gives the value for the n-th ID. Nothing here changes at run time and no call
 * order applies. An index only means something next to the array it was worked out for, and it
 * must be less than that array's length.
 */
package app.ui.resources;

/**
 * Has only static members, which callers reach through the class name, for example
 * ResourceIds.STYLEABLE_H together with one of the ID_ constants. Being final, it cannot be
 * subclassed.
 */
public final class ResourceIds {

    // ── <declare-styleable> indexes ─────────────────────────────────────────
    public static final int ID_A0 = 29;
    /**
     * Indexes are zero-based. ID_A0_LC = 3 points at the fourth entry of the array it is used
     * with, so it is in range only for arrays with at least four entries.
     */
    public static final int ID_A0_LC = 3;
    public static final int ID_A1 = 2;
    public static final int ID_A1_LC = 0;
    public static final int ID_A2 = 4;
    public static final int ID_A2_LC = 1;
    /**
     * ID_A4 and ID_A4_LC both hold 8. Equal values are allowed because each constant is read
     * against its own array, never against another constant.
     */
    public static final int ID_A4 = 8;
    public static final int ID_A4_LC = 8;
    /**
     * A position of 44 or more fits only a long array. Of the arrays below, only STYLEABLE_H4,
     * with 63 entries, has a position 44. The next longest, STYLEABLE_W, ends at position 41.
     */
    public static final int ID_A5 = 44;
    public static final int ID_A5_LC = 18;
    public static final int ID_A = 5;
    public static final int ID_A3 = 2;
    /**
     * The *0 constants rise by one from ID_A0 = 29 to ID_I0 = 37. Reading position 37 needs an
     * array of at least 38 entries, and only STYLEABLE_W and STYLEABLE_H4 are that long here.
     */
    public static final int ID_B0 = 30;
    public static final int ID_B0_LC = 4;
    public static final int ID_B1 = 3;
    public static final int ID_B1_LC = 1;
    public static final int ID_B2 = 5;
    public static final int ID_B2_LC = 2;
    public static final int ID_B3 = 3;
    public static final int ID_B3_LC = 0;
    public static final int ID_B4 = 9;
    public static final int ID_B4_LC = 9;
    public static final int ID_B5 = 45;
    public static final int ID_B5_LC = 19;
    public static final int ID_B = 6;
    public static final int ID_B_LC = 0;
    public static final int ID_C0 = 31;
    public static final int ID_C0_LC = 5;
    public static final int ID_C1 = 4;
    public static final int ID_C1_LC = 2;
    public static final int ID_C2 = 6;
    public static final int ID_C2_LC = 3;
    public static final int ID_C3 = 4;
    public static final int ID_C3_LC = 1;
    public static final int ID_C4 = 10;
    public static final int ID_C4_LC = 10;
    public static final int ID_C5 = 46;
    public static final int ID_C5_LC = 20;
    public static final int ID_C = 7;
    public static final int ID_C_LC = 1;
    public static final int ID_D0 = 32;
    public static final int ID_D0_LC = 6;
    public static final int ID_D1 = 5;
    public static final int ID_D1_LC = 3;
    public static final int ID_D2 = 7;
    public static final int ID_D2_LC = 4;
    /**
     * ID_D3 has no ID_D3_LC partner, so code cannot assume that every letter comes in both forms.
     */
    public static final int ID_D3 = 5;
    public static final int ID_D4 = 12;
    public static final int ID_D4_LC = 11;
    public static final int ID_D5 = 47;
    public static final int ID_D5_LC = 21;
    public static final int ID_D = 8;
    public static final int ID_D_LC = 2;
    public static final int ID_E0 = 33;
    public static final int ID_E0_LC = 7;
    public static final int ID_E1 = 6;
    public static final int ID_E1_LC = 4;
    public static final int ID_E2 = 8;
    public static final int ID_E2_LC = 5;
    public static final int ID_E3 = 6;
    public static final int ID_E3_LC = 0;
    public static final int ID_E4 = 14;
    public static final int ID_E4_LC = 12;
    public static final int ID_E5 = 48;
    public static final int ID_E5_LC = 22;
    public static final int ID_E = 9;
    public static final int ID_E_LC = 3;
    public static final int ID_F0 = 34;
    public static final int ID_F0_LC = 8;
    public static final int ID_F1 = 7;
    public static final int ID_F1_LC = 5;
    /**
     * ID_F2_LC is declared without a plain ID_F2, which is the reverse of the ID_D3 case above.
     */
    public static final int ID_F2_LC = 6;
    public static final int ID_F3 = 7;
    public static final int ID_F3_LC = 1;
    public static final int ID_F4_LC = 13;
    public static final int ID_F5 = 49;
    public static final int ID_F5_LC = 23;
    public static final int ID_F = 10;
    public static final int ID_F_LC = 4;
    public static final int ID_G0 = 35;
    public static final int ID_G0_LC = 9;
    public static final int ID_G1 = 8;
    public static final int ID_G1_LC = 6;
    /**
     * Values in a series need not rise. ID_E2 = 8 is followed by ID_G2 = 0, so the order of
     * declarations says nothing about the order of positions.
     */
    public static final int ID_G2 = 0;
    public static final int ID_G2_LC = 7;
    public static final int ID_G3 = 8;
    public static final int ID_G4 = 0;
    public static final int ID_G4_LC = 14;
    public static final int ID_G5 = 50;
    public static final int ID_G5_LC = 24;
    public static final int ID_G = 11;
    public static final int ID_G_LC = 5;
    public static final int ID_H0 = 36;
    public static final int ID_H0_LC = 10;
    public static final int ID_H1 = 9;
    public static final int ID_H1_LC = 7;
    public static final int ID_H2 = 1;
    public static final int ID_H2_LC = 8;
    public static final int ID_H3 = 9;
    public static final int ID_H3_LC = 0;
    public static final int ID_H4_LC = 15;
    public static final int ID_H5 = 51;
    public static final int ID_H5_LC = 25;
    public static final int ID_H_LC = 6;
    public static final int ID_I0 = 37;
    public static final int ID_I0_LC = 11;
    public static final int ID_I1 = 10;
    public static final int ID_I1_LC = 8;
    public static final int ID_I2 = 2;
    public static final int ID_I2_LC = 9;
    public static final int ID_I5 = 52;
    public static final int ID_I5_LC = 26;
    public static final int ID_I = 0;
    public static final int ID_I_LC = 7;
    public static final int ID_I4 = 0;
    public static final int ID_I4_LC = 16;
    /**
     * Between ID_I0 = 37 and this constant, no constant in this class holds the value 38. An entry
     * at position 38 of any array is therefore read by none of these names.
     */
    public static final int ID_J0 = 39;
    public static final int ID_J0_LC = 12;
    public static final int ID_J1 = 11;
    public static final int ID_J1_LC = 9;
    public static final int ID_J2 = 3;
    public static final int ID_J2_LC = 10;
    /**
     * ID_I5 = 52 is followed by 55, so positions 53 and 54 are not named by any *5 constant.
     */
    public static final int ID_J5 = 55;
    public static final int ID_J5_LC = 27;
    public static final int ID_J = 1;
    public static final int ID_J4 = 1;
    public static final int ID_J4_LC = 17;
    public static final int ID_J3 = 0;
    public static final int ID_K0 = 40;
    public static final int ID_K0_LC = 13;
    public static final int ID_K1 = 12;
    public static final int ID_K1_LC = 10;
    public static final int ID_K2 = 4;
    public static final int ID_K2_LC = 11;
    public static final int ID_K5 = 56;
    public static final int ID_K5_LC = 28;
    public static final int ID_K = 2;
    public static final int ID_K_LC = 0;
    public static final int ID_K4 = 2;
    public static final int ID_K4_LC = 18;
    public static final int ID_K3 = 1;
    public static final int ID_K3_LC = 0;
    public static final int ID_L0 = 41;
    public static final int ID_L0_LC = 14;
    public static final int ID_L1 = 15;
    public static final int ID_L1_LC = 11;
    public static final int ID_L2 = 5;
    public static final int ID_L2_LC = 12;
    public static final int ID_L5 = 57;
    public static final int ID_L5_LC = 29;
    public static final int ID_L = 3;
    public static final int ID_L_LC = 1;
    public static final int ID_L4 = 3;
    public static final int ID_L4_LC = 19;
    public static final int ID_L3 = 2;
    public static final int ID_L3_LC = 1;
    public static final int ID_M1 = 16;
    public static final int ID_M1_LC = 12;
    public static final int ID_M2 = 6;
    public static final int ID_M2_LC = 13;
    public static final int ID_M5 = 58;
    public static final int ID_M5_LC = 30;
    public static final int ID_M = 4;
    public static final int ID_M4 = 4;
    public static final int ID_M4_LC = 20;
    public static final int ID_M3 = 3;
    public static final int ID_M3_LC = 2;
    public static final int ID_M0_LC = 15;
    /**
     * After ID_L0 = 41 the *0 series falls back to 0. Constants with nearby names can therefore
     * point at opposite ends of their arrays.
     */
    public static final int ID_N0 = 0;
    public static final int ID_N0_LC = 16;
    public static final int ID_N1_LC = 13;
    public static final int ID_N2 = 7;
    public static final int ID_N2_LC = 14;
    public static final int ID_N5 = 59;
    public static final int ID_N5_LC = 31;
    public static final int ID_N = 5;
    public static final int ID_N_LC = 0;
    public static final int ID_N4 = 5;
    public static final int ID_N4_LC = 21;
    public static final int ID_N3 = 4;
    public static final int ID_O0 = 1;
    public static final int ID_O0_LC = 17;
    public static final int ID_O1 = 0;
    public static final int ID_O1_LC = 14;
    public static final int ID_O2 = 8;
    public static final int ID_O2_LC = 15;
    public static final int ID_O5 = 60;
    public static final int ID_O5_LC = 32;
    public static final int ID_O = 6;
    public static final int ID_O_LC = 1;
    public static final int ID_O4 = 6;
    public static final int ID_O4_LC = 22;
    public static final int ID_O3 = 5;
    public static final int ID_O3_LC = 0;
    public static final int ID_P0 = 2;
    public static final int ID_P0_LC = 18;
    public static final int ID_P1_LC = 15;
    public static final int ID_P2 = 9;
    public static final int ID_P2_LC = 16;
    public static final int ID_P5 = 61;
    public static final int ID_P5_LC = 33;
    public static final int ID_P = 7;
    public static final int ID_P_LC = 2;
    public static final int ID_P4 = 7;
    public static final int ID_P4_LC = 23;
    public static final int ID_P3 = 6;
    public static final int ID_P3_LC = 1;
    public static final int ID_Q0 = 3;
    public static final int ID_Q0_LC = 19;
    public static final int ID_Q1 = 0;
    public static final int ID_Q1_LC = 16;
    public static final int ID_Q2_LC = 19;
    public static final int ID_Q3 = 7;
    public static final int ID_Q3_LC = 2;
    /**
     * 62 is the highest index in the class. It is also the last valid position of STYLEABLE_H4,
     * whose 63 entries run from 0 to 62. A value of 63 would lie past the end of every array
     * shown.
     */
    public static final int ID_Q5 = 62;
    public static final int ID_Q5_LC = 34;
    public static final int ID_Q = 8;
    public static final int ID_Q_LC = 3;
    public static final int ID_Q4 = 8;
    public static final int ID_Q4_LC = 24;
    public static final int ID_R0 = 4;
    public static final int ID_R0_LC = 20;
    public static final int ID_R1 = 1;
    public static final int ID_R5_LC = 35;
    public static final int ID_R = 9;
    public static final int ID_R_LC = 4;
    public static final int ID_R4 = 9;
    public static final int ID_R2 = 0;
    public static final int ID_R2_LC = 20;
    public static final int ID_S0 = 5;
    public static final int ID_S0_LC = 21;
    public static final int ID_S1_LC = 0;
    public static final int ID_S2 = 1;
    public static final int ID_S3 = 0;
    public static final int ID_S3_LC = 0;
    /**
     * ID_S4 = 10 and ID_S4_LC = 0 show that the two members of a pair are set independently, so
     * neither can be worked out from the other.
     */
    public static final int ID_S4 = 10;
    public static final int ID_S4_LC = 0;
    /**
     * After ID_Q5 = 62, the *5 series starts again at 0 with ID_S5, then 1 and 2 for ID_T5 and
     * ID_U5.
     */
    public static final int ID_S5 = 0;
    public static final int ID_S5_LC = 36;
    public static final int ID_S = 10;
    public static final int ID_S_LC = 5;
    public static final int ID_T0 = 6;
    public static final int ID_T0_LC = 22;
    public static final int ID_T1 = 0;
    public static final int ID_T1_LC = 1;
    public static final int ID_T2 = 2;
    public static final int ID_T2_LC = 0;
    public static final int ID_T3 = 1;
    public static final int ID_T4 = 11;
    public static final int ID_T4_LC = 1;
    public static final int ID_T5 = 1;
    public static final int ID_T5_LC = 37;
    public static final int ID_T = 11;
    public static final int ID_T_LC = 6;
    public static final int ID_U0_LC = 23;
    public static final int ID_U1 = 1;
    public static final int ID_U2 = 3;
    public static final int ID_U2_LC = 1;
    public static final int ID_U3 = 2;
    public static final int ID_U3_LC = 0;
    public static final int ID_U5 = 2;
    public static final int ID_U5_LC = 38;
    public static final int ID_U4 = 12;
    public static final int ID_U4_LC = 2;
    public static final int ID_V0 = 0;
    public static final int ID_V0_LC = 24;
    public static final int ID_V1_LC = 0;
    public static final int ID_V2 = 4;
    public static final int ID_V2_LC = 2;
    public static final int ID_V3 = 3;
    public static final int ID_V5_LC = 39;
    public static final int ID_V = 3;
    public static final int ID_V_LC = 0;
    public static final int ID_V4 = 13;
    public static final int ID_V4_LC = 3;
    public static final int ID_V1 = 2;
    public static final int ID_W0_LC = 25;
    public static final int ID_W1_LC = 1;
    public static final int ID_W4 = 14;
    public static final int ID_W4_LC = 4;
    public static final int ID_W5_LC = 40;
    public static final int ID_W_LC = 1;
    public static final int ID_W3 = 4;
    public static final int ID_W3_LC = 0;
    public static final int ID_W2 = 5;
    public static final int ID_X0 = 0;
    public static final int ID_X0_LC = 26;
    public static final int ID_X1 = 0;
    public static final int ID_X2_LC = 1;
    public static final int ID_X5_LC = 41;
    public static final int ID_X = 0;
    public static final int ID_X_LC = 2;
    public static final int ID_X4 = 15;
    public static final int ID_X4_LC = 5;
    public static final int ID_X3 = 5;
    public static final int ID_X2 = 6;
    public static final int ID_Y1_LC = 0;
    public static final int ID_Y3_LC = 0;
    public static final int ID_Y5_LC = 42;
    public static final int ID_Y = 1;
    public static final int ID_Y_LC = 3;
    public static final int ID_Y4 = 16;
    public static final int ID_Y4_LC = 6;
    public static final int ID_Y3 = 6;
    public static final int ID_Y2 = 10;
    public static final int ID_Y2_LC = 2;
    public static final int ID_Y0 = 1;
    public static final int ID_Y0_LC = 27;
    public static final int ID_Z0_LC = 28;
    public static final int ID_Z1_LC = 1;
    public static final int ID_Z2_LC = 3;
    public static final int ID_Z3_LC = 1;
    public static final int ID_Z4_LC = 7;
    /**
     * At 43, this is the largest _LC value. It needs an array of at least 44 entries, which among
     * those shown is only STYLEABLE_H4.
     */
    public static final int ID_Z5_LC = 43;
    public static final int ID_Z_LC = 4;
    /**
     * Placing this out of alphabetical order has no effect. Each static final int with a constant
     * initializer is a compile-time constant that Java copies into the code that uses it, so
     * callers must be recompiled after a value changes.
     */
    public static final int ID_I3_LC = 1;
    public static final int ID_Z1 = 0;
    public static final int ID_Z4 = 17;
    public static final int ID_Z2 = 11;
    public static final int ID_Z3 = 7;
    public static final int ID_Z = 2;

    // ── <declare-styleable> ─────────────────────────────────────────────────
    public static final int[] STYLEABLE_A_LC = { 0x010100d4, 0x0101048f, 0x01010540, 0x7f04018a, 0x7f0401a0, 0x7f04029f, 0x7f0402a0, 0x7f040403 };
    /**
     * With two entries, only the indexes 0 and 1 are valid for this array.
     */
    public static final int[] STYLEABLE_J_LC = { 0x7f040299, 0x7f04029a };
    /**
     * Seven entries give positions 0 to 6, and position 6 holds 0x7f0404ba.
     */
    public static final int[] STYLEABLE_M_LC = { 0x7f040046, 0x7f040050, 0x7f040052, 0x7f040208, 0x7f0402e6, 0x7f040314, 0x7f0404ba };
    /**
     * The same ID can sit at different positions in different arrays. 0x7f04018a is at position 1
     * here, 3 in STYLEABLE_A_LC, 4 in STYLEABLE_X1 and 9 in STYLEABLE_Y1.
     */
    public static final int[] STYLEABLE_U_LC = { 0x7f04004e, 0x7f04018a, 0x7f04022e, 0x7f040231, 0x7f040233, 0x7f040234, 0x7f040237, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040256, 0x7f0402f3 };
    /**
     * 13 entries, with 0x7f040394 at position 11 and 0x7f040397 at position 12.
     */
    public static final int[] STYLEABLE_H = { 0x01010440, 0x7f04004e, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f0401f1, 0x7f040394, 0x7f040397 };
    /**
     * STYLEABLE_U (13 entries) and STYLEABLE_U_LC (12 entries) share no ID. An index valid for one
     * reads an unrelated attribute, or falls out of range, in the other.
     */
    public static final int[] STYLEABLE_U = { 0x0101013f, 0x01010140, 0x7f040094, 0x7f040095, 0x7f040096, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04010c };
    /**
     * The longest array after STYLEABLE_H4, with 42 entries at positions 0 to 41. Here 0x7f040394
     * is at position 37, compared with 11 in STYLEABLE_H.
     */
    public static final int[] STYLEABLE_W = { 0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400a0, 0x7f0400a1, 0x7f0400a4, 0x7f0400a5, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8, 0x7f0400ba, 0x7f0400c6, 0x7f0400c7, 0x7f0400c8, 0x7f0400c9, 0x7f0400ca, 0x7f0400cb, 0x7f0400cc, 0x7f040195, 0x7f0401fd, 0x7f04020c, 0x7f040210, 0x7f04036e, 0x7f040394, 0x7f040397, 0x7f04039c, 0x7f04044f, 0x7f040453 };
    /**
     * Seven entries, positions 0 to 6.
     */
    public static final int[] STYLEABLE_M0 = { 0x7f04009f, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f040392, 0x7f0403a3, 0x7f0403a4 };
    /**
     * A single entry, so 0 is its only valid index.
     */
    public static final int[] STYLEABLE_U0 = { 0x7f0404b8 };
    public static final int[] STYLEABLE_W0 = { 0x7f0402e0, 0x7f040393 };
    /**
     * 17 entries, positions 0 to 16.
     */
    public static final int[] STYLEABLE_Z0 = { 0x7f0400d1, 0x7f0400d2, 0x7f04010d, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0402e9, 0x7f040386, 0x7f040388, 0x7f040404, 0x7f04046e, 0x7f04046f, 0x7f040479 };
    /**
     * Two entries each, here and in STYLEABLE_U1, so only the indexes 0 and 1 apply.
     */
    public static final int[] STYLEABLE_R1 = { 0x7f040260, 0x7f040261 };
    public static final int[] STYLEABLE_U1 = { 0x7f040064, 0x7f040065 };
    /**
     * 17 entries. Its first ID, 0x0101000e, also opens STYLEABLE_H4.
     */
    public static final int[] STYLEABLE_X1 = { 0x0101000e, 0x7f04004e, 0x7f04004f, 0x7f04006f, 0x7f04018a, 0x7f040195, 0x7f0401b0, 0x7f0401b1, 0x7f0401fd, 0x7f04020a, 0x7f0402e8, 0x7f04035c, 0x7f04036e, 0x7f040394, 0x7f040397, 0x7f04039c, 0x7f0404b6 };
    /**
     * Its only ID, 0x7f040064, is also position 0 of STYLEABLE_U1.
     */
    public static final int[] STYLEABLE_N1 = { 0x7f040064 };
    public static final int[] STYLEABLE_P1 = { 0x7f04023f, 0x7f0402a5 };
    /**
     * Three entries, positions 0 to 2.
     */
    public static final int[] STYLEABLE_S1 = { 0x01010109, 0x01010200, 0x7f0401e3 };
    public static final int[] STYLEABLE_W1 = { 0x01010220 };
    /**
     * 21 entries, positions 0 to 20.
     */
    public static final int[] STYLEABLE_Y1 = { 0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f04004e, 0x7f04004f, 0x7f040116, 0x7f04018a, 0x7f04020b, 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040211, 0x7f040212, 0x7f04036e, 0x7f040394, 0x7f040397, 0x7f040407, 0x7f040408 };
    public static final int[] STYLEABLE_S2 = { 0x7f04009e, 0x7f040392, 0x7f0403a4 };
    /**
     * Nine entries, positions 0 to 8.
     */
    public static final int[] STYLEABLE_W2 = { 0x0101020d, 0x7f040154, 0x7f040155, 0x7f040156, 0x7f040157, 0x7f040364, 0x7f0404d0, 0x7f0404d1, 0x7f0404d2 };
    /**
     * Ten entries. The first four IDs also appear in STYLEABLE_Y1, at positions 1 to 4 there.
     */
    public static final int[] STYLEABLE_F2 = { 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f04022f, 0x7f040238, 0x7f040239, 0x7f040240, 0x7f040241, 0x7f040245 };
    /**
     * 12 entries, positions 0 to 11.
     */
    public static final int[] STYLEABLE_Q2 = { 0x010101e5, 0x7f040097, 0x7f0400a0, 0x7f0400a2, 0x7f0400a3, 0x7f0400a4, 0x7f04036e, 0x7f040394, 0x7f040397, 0x7f0403ff, 0x7f040407, 0x7f040408 };
    /**
     * STYLEABLE_A3 and STYLEABLE_D3 hold the same two IDs but are separate objects. == between
     * them is false, Arrays.equals is true, and writing to one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_A3 = { 0x7f040092, 0x7f0404b7 };
    public static final int[] STYLEABLE_D3 = { 0x7f040092, 0x7f0404b7 };
    /**
     * The pair 0x7f040394 and 0x7f040397 sits at positions 0 and 1 here, 11 and 12 in STYLEABLE_H,
     * and 37 and 38 in STYLEABLE_W.
     */
    public static final int[] STYLEABLE_G3 = { 0x7f040394, 0x7f040397 };
    /**
     * STYLEABLE_J3 and STYLEABLE_N3 differ only at position 0. Positions 1 and 2 hold the same IDs
     * in both.
     */
    public static final int[] STYLEABLE_J3 = { 0x010104b6, 0x0101057f, 0x7f0402a4 };
    public static final int[] STYLEABLE_N3 = { 0x01010034, 0x0101057f, 0x7f0402a4 };
    /**
     * STYLEABLE_R3, STYLEABLE_T3 and STYLEABLE_V3 each have one entry, so only index 0 is valid
     * for them.
     */
    public static final int[] STYLEABLE_R3 = { 0x7f04030e };
    public static final int[] STYLEABLE_T3 = { 0x7f0402e0 };
    public static final int[] STYLEABLE_V3 = { 0x7f04006b };
    /**
     * Ten entries, positions 0 to 9.
     */
    public static final int[] STYLEABLE_X3 = { 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b };
    /**
     * Eight entries, positions 0 to 7.
     */
    public static final int[] STYLEABLE_I3 = { 0x0101011f, 0x7f040021, 0x7f040033, 0x7f04004b, 0x7f04004e, 0x7f04004f, 0x7f04018a, 0x7f0402e4 };
    /**
     * A different array from STYLEABLE_R3 despite the similar name. It has 25 entries, at
     * positions 0 to 24, against that array's one.
     */
    public static final int[] STYLEABLE_R3_UPPER = { 0x7f040417, 0x7f040418, 0x7f040419, 0x7f04041a, 0x7f04041b, 0x7f04041c, 0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040423, 0x7f040424, 0x7f040425, 0x7f040426, 0x7f040427, 0x7f040428, 0x7f040429, 0x7f04042a, 0x7f04042b, 0x7f04042c, 0x7f04042e, 0x7f04042f, 0x7f040430 };
    /**
     * 16 entries, positions 0 to 15.
     */
    public static final int[] STYLEABLE_R4 = { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0401d9, 0x7f0401e1, 0x7f040436, 0x7f040452 };
    /**
     * A single entry, so 0 is its only valid index.
     */
    public static final int[] STYLEABLE_F4 = { 0x7f040450 };
    /**
     * The longest array in the class, with 63 entries at positions 0 to 62. It is the only array
     * here that every index constant, up to ID_Q5 = 62, stays within.
     */
    public static final int[] STYLEABLE_H4 = { 0x0101000e, 0x0101009a, 0x01010150, 0x7f040075, 0x7f040076, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f04007a, 0x7f04007b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f04011c, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040120, 0x7f040121, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f0401a1, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040331, 0x7f040332, 0x7f040333, 0x7f040334, 0x7f040335, 0x7f04034c, 0x7f04034d, 0x7f04034e, 0x7f040358, 0x7f040359, 0x7f04035a, 0x7f040394, 0x7f040397, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f04040f, 0x7f040410, 0x7f040411 };
    /**
     * Three entries. Its first ID, 0x01010034, is also position 0 of STYLEABLE_W and STYLEABLE_N3.
     */
    public static final int[] STYLEABLE_R5 = { 0x01010034, 0x7f040193, 0x7f040194 };
}
