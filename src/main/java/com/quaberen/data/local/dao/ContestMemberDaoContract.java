/*
 * Empty interface in the local DAO package; it declares no members.
 */
package com.quaberen.data.local.dao;

public interface ContestMemberDaoContract {


}
