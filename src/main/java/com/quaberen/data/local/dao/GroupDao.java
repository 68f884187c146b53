/*
 * Declares storage operations for Group records, looked up by a String id, and for GroupMessage
 * records, which are inserted singly or in batches and read per group id.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.Group;
import com.quaberen.models.GroupMessage;

import java.util.List;

public interface GroupDao {

    void insertGroups(List<Group> groups);

    List<Group> getGroups();

    void updateGroup(Group group);

    void deleteGroup(Group group);

    void deleteAllGroups();

    Group getGroup(String groupId);

    long insertGroupMessage(GroupMessage groupMessage);

    long[] insertGroupMessages(List<GroupMessage> groupMessages);

    List<GroupMessage> getGroupMessages(String groupId);
}
