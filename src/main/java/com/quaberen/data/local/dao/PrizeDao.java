/*
 * Declares no methods; PrizeDaoImpl is the type that implements it.
 */
package com.quaberen.data.local.dao;

public interface PrizeDao {
}
