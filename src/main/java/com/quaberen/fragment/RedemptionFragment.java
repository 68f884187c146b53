/*
 * Lets the user spend their stored balance on a mobile recharge or a voucher. The balance is read
 * from the local Me provider row, and the balance view's visibility doubles as the flag that a
 * balance is known. Each button checks its inputs against that balance and a minimum amount, then
 * asks for confirmation in a dialog. makeRedemptionRequest sends the request, shows a progress
 * overlay until it ends, and refreshes the balance on success. The inherited data-request hook
 * returns null, so this screen fetches nothing through it.
 */
package com.quaberen.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.RedemptionRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RedemptionFragment extends BaseDynamicSupportFragment {
    public static final String TAG = RedemptionFragment.class.getSimpleName();
    private TextView mRechargeRedemptionNote;
    private FrameLayout mProgressBarContainer;
    private EditText mMobileNumberET;
    private EditText mRechargeAmountET;
    private EditText mFlipkartAmountET;
    private Button mRechargeRedemptionButton;
    private Button mFlipkartRedemptionButton;
    private TextView mMyBalance;

    /**
     * Cached copy of the balance from the Me row, used by both buttons to check amounts; it stays
     * 0 when no row exists.
     */
    private int mMyCurrentBalance;

    public static RedemptionFragment newInstance() {
        RedemptionFragment fragment = new RedemptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_redemption, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMyBalance = (TextView) view.findViewById(R.id.myBalance);
        // Must run before the buttons are used, because it sets both mMyCurrentBalance and the
        // visibility the checks depend on.
        setMyBalance();

        mRechargeRedemptionNote = (TextView) view.findViewById(R.id.rechargeRedemptionNote);
        mRechargeRedemptionNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the plans link from a string resource in whatever app handles ACTION_VIEW
                // for that URI.
                String url = getString(R.string.recharge_plans_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        mProgressBarContainer = (FrameLayout) view.findViewById(R.id.progressBarContainer);
        mProgressBarContainer.setVisibility(View.GONE);

        mMobileNumberET = (EditText) view.findViewById(R.id.mobileNumberET);
        mRechargeAmountET = (EditText) view.findViewById(R.id.rechargeAmountET);
        mFlipkartAmountET = (EditText) view.findViewById(R.id.flipkartAmountET);

        mRechargeRedemptionButton = (Button) view.findViewById(R.id.rechargeRedeemButton);
        mRechargeRedemptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mobileNumber = mMobileNumberET.getText().toString();
                final String rechargeAmount = mRechargeAmountET.getText().toString();
                Util.hidekeyboard(getActivity(), mRechargeAmountET);
                // If either field is empty, the click only hides the keyboard and shows no
                // message.
                if ((mobileNumber != null && !mobileNumber.equals("")) && (rechargeAmount != null && !rechargeAmount.equals(""))) {
                    // Only the digit count is checked here, so a 10-character number passes
                    // regardless of its content.
                    if (mobileNumber.length() == 10) {
                        int rechargeAmountInt = Integer.parseInt(rechargeAmount);
                        // A hidden balance view means no Me row was found, so every amount is
                        // refused as insufficient. For example, with a balance of 50 an amount of
                        // 60 gives the insufficient-balance toast.
                        if (mMyBalance.getVisibility() == View.VISIBLE && mMyCurrentBalance >= rechargeAmountInt) {
                            // The amount must also be at least 10; with a balance of 50 an amount
                            // of 5 passes the balance check but shows the amount validation toast.
                            if (rechargeAmountInt >= 10) {
                                String message = getString(R.string.you_are) + " " +
                                        getString(R.string.recharging) + " " +
                                        getString(R.string.mobile_no) + ": " + mobileNumber + "  " +
                                        getString(R.string.for_amount) + " " + rechargeAmount + " " +
                                        getString(R.string.rs) + "\n" +
                                        getString(R.string.do_you_want_to_continue);

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(message).setTitle(R.string.confirm_redemption);
                                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The values captured at click time are sent, so edits
                                        // made while the dialog is open are not included.
                                        makeRedemptionRequest("recharge", rechargeAmount, mobileNumber);
                                    }
                                });
                                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                AppCompatDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.recharge_amount_validation), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.insufficient_balance), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.mobile_no_validation), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        mFlipkartRedemptionButton = (Button) view.findViewById(R.id.flipkartRedeemButton);
        mFlipkartRedemptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String flipkartAmount = mFlipkartAmountET.getText().toString();
                Util.hidekeyboard(getActivity(), mFlipkartAmountET);
                // Like the recharge button, an empty field only hides the keyboard.
                if (flipkartAmount != null && !flipkartAmount.equals("")) {
                    int flipkartAmountInt = Integer.parseInt(flipkartAmount);
                    // The same balance rule applies; with a balance of 150 a voucher of 199 is
                    // refused as insufficient before the minimum check runs.
                    if (mMyBalance.getVisibility() == View.VISIBLE && mMyCurrentBalance >= flipkartAmountInt) {
                        // A voucher needs at least 199, so a balance of 250 allows 199 through 250
                        // but refuses 150 with the amount validation toast.
                        if (flipkartAmountInt >= 199) {
                            String message = getString(R.string.you_are) + " " +
                                    getString(R.string.redeeming_flipkart_voucher) + " " +
                                    flipkartAmount + " " +
                                    getString(R.string.rs) + "\n" +
                                    getString(R.string.do_you_want_to_continue);

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(message).setTitle(R.string.confirm_redemption);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Vouchers carry no mobile number, so null is passed for it.
                                    makeRedemptionRequest("flipkart-voucher", flipkartAmount, null);
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AppCompatDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.flipkart_amount_validation), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.insufficient_balance), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected Request<Object> getDataRequest() {
        // Returns null, so the base class has no data request to issue for this screen.
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    private void setMyBalance() {
        // Only the first row of the Me table is read.
        Cursor meCursor = getActivity().getContentResolver().query(QuaberenContract.Me.CONTENT_URI, null, null, null, null);
        if (meCursor != null && meCursor.getCount() > 0) {
            meCursor.moveToFirst();
            // The column index is looked up by the name "current_balance", so the Me table must
            // contain that column.
            mMyCurrentBalance = meCursor.getInt(meCursor.getColumnIndex("current_balance"));
            mMyBalance.setText(getString(R.string.your_balance) + " " + mMyCurrentBalance + " " + getString(R.string.rs));
            // Below 40 the text turns the low-balance color; nothing in this method sets the color
            // back once it is applied.
            if (mMyCurrentBalance < 40) {
                mMyBalance.setTextColor(getResources().getColor(R.color.low_balance));
            }
        } else {
            // Hiding the view is also what makes both buttons refuse every amount.
            mMyBalance.setVisibility(View.GONE);
        }
    }

    private void makeRedemptionRequest(String redemptionType, String amount, String mobileNumber) {
        // Without a connection only a toast is shown and nothing is sent.
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            mProgressBarContainer.setVisibility(View.VISIBLE);
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
            String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
            // The URL is built from the stored user id and the request is sent with the stored
            // authorization token; it is added to the queue without a tag.
            RedemptionRequest redemptionRequest = new RedemptionRequest(getActivity().getContentResolver(), ApiUrlConstants.getRedemptionUrl(userId), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.redemption_applied_successfully), Toast.LENGTH_SHORT).show();
                        mProgressBarContainer.setVisibility(View.GONE);
                        // The balance is re-read from the provider, so the displayed figure is
                        // whatever the Me row holds once the request completes.
                        setMyBalance();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null && isAdded()) {
                        // An auth failure starts a token refresh and does not resend the
                        // redemption, so the user must tap again.
                        if (error instanceof AuthFailureError) {
                            refreshTokenRequest();
                        } else {
                            NetworkResponse response = error.networkResponse;
                            // For a 422 the body is decoded with the charset named in the response
                            // headers, and the server's "errors" value is shown as is; a body
                            // without that key falls into the JSONException branch and shows the
                            // generic message.
                            if (response != null && response.statusCode == 422) {
                                try {
                                    String json = new String(response.data,
                                            HttpHeaderParser.parseCharset(response.headers));
                                    JSONObject jsonObject = new JSONObject(json);
                                    String errorJson = jsonObject.getString("errors");
                                    Toast.makeText(getActivity(), errorJson, Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs on every error branch, including auth failure, so the overlay never
                        // stays up after an error while the fragment is attached.
                        mProgressBarContainer.setVisibility(View.GONE);
                    }
                }
            }, accessToken, redemptionType, amount, mobileNumber);
            mVolleySingleton.addToRequestQueue(redemptionRequest);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
