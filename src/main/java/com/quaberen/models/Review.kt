/*
 * Immutable review record pairing optional text and rating value with the reviewing User.
 */
package com.quaberen.models

data class Review(
  val id: Int? = null,
  val reviewDescription: String? = null,
  val user: User? = null,
  val value: Double? = null
)
