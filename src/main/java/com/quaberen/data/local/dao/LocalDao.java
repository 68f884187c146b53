/*
 * Marker interface with no methods of its own.
 */
package com.quaberen.data.local.dao;

public interface LocalDao {
}
