package com.quaberen.models

import java.util.concurrent.ThreadLocalRandom

/**
 * Each instance gets a random id by default, so two entries with equal ranks and prizes still
 * count as different.
 */
data class NewPrizeStructure(var fromRank: Int = 0, var toRank: Int = 0, var prize: Int = 0, val id: Int = ThreadLocalRandom.current().nextInt()) {

    // Identity is the id alone, so edited ranks and prizes keep the same entry
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as NewPrizeStructure
        return id == that.id
    }

    override fun hashCode(): Int {
        // Hash uses only id to stay consistent with equals.
        return id
    }
}
