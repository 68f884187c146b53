/*
 * Contract for writing a batch of contact relations, reading them back and clearing them.
 */
package com.quaberen.data.local.dao;

import com.quaberen.models.ContactRelation;

import java.util.List;

public interface ContactRelationDao {
    long[] insertContactRelations(List<ContactRelation> contactList);

    List<ContactRelation> getContactRelations();

    void deleteAll();
}
