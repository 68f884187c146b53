package com.quaberen.contestdetails.items;

import com.quaberen.data.repository.PubgRepository;

import dagger.MembersInjector;

/**
 * Sets the repository on a PubgRoomDetailsDialog from outside the dialog.
 */
public final class DataSourceInjector implements MembersInjector<PubgRoomDetailsDialog> {
    public static void injectDataSource(PubgRoomDetailsDialog instance, PubgRepository dataSource) {
        // Writes the field directly, so the field cannot be private.
        instance.pubgRepository = dataSource;
    }

}
