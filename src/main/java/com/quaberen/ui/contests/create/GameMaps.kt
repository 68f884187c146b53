/*
 * Lists the selectable game maps. Each constant overrides mapName for display and mapId for a
 * numeric id. toString returns mapName, so converting a constant to a string gives its readable
 * name.
 */
package com.quaberen.ui.contests.create

import androidx.annotation.Keep

@Keep
enum class GameMaps {
    ERANGEL {
        override fun mapName(): String {
            return "Erangel"
        }

        override fun mapId(): Int {
            return 1
        }
    },
    MIRAMAR {
        override fun mapName(): String {
            return "Miramar"
        }

        override fun mapId(): Int {
            return 2
        }
    },
    VIKENDI {
        override fun mapName(): String {
            return "Vikendi"
        }

        override fun mapId(): Int {
            return 3
        }
    },
    SANHOK {
        override fun mapName(): String {
            return "Sanhok"
        }

        override fun mapId(): Int {
            return 4
        }
    },
    WAREHOUSE {
        override fun mapName(): String {
            return "Warehouse (TDM)"
        }

        override fun mapId(): Int {
            return 5
        }
    },
    VARENGA {
        override fun mapName(): String {
            return "Varenga"
        }

        override fun mapId(): Int {
            return 6
        }
    },
    GOLDEN_WOODS {
        override fun mapName(): String {
            return "Golder Woods"
        }

        override fun mapId(): Int {
            return 7
        }
    },
    BERMUDA {
        override fun mapName(): String {
            return "Bermuda"
        }

        // The mapId values are not unique: ERANGEL, BERMUDA and CLASSIC_BR all return 1. An id
        // alone cannot be turned back into one constant.
        override fun mapId(): Int {
            return 1
        }
    },
    CLASSIC_BR {
        override fun mapName(): String {
            return "Classic BR"
        }

        override fun mapId(): Int {
            return 1
        }
    };

    abstract fun mapName(): String
    abstract fun mapId(): Int

    /**
     * For example, "$WAREHOUSE" gives "Warehouse (TDM)", not "WAREHOUSE".
     */
    override fun toString(): String {
        return mapName()
    }
}
