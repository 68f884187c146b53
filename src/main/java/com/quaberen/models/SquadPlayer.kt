package com.quaberen.models

data class SquadPlayer(
        var id: Int? = null,
        var kills: String? = null,
        var gameAccount: User.GameAccount? = null
) {
    /**
     * Only id decides equality, so kills and gameAccount are ignored, and two players with null
     * ids are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other?.javaClass != SquadPlayer::class.java) false
        else id == (other as SquadPlayer).id
    }

    // Players are equal by id alone, so the hash must depend on id alone too
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
