/*
 * Supplies the four tabs of a profile pager. Each page is a contests list for the user id given at
 * construction, filtered by a different status, and each page has a title string resource. getItem
 * and getPageTitleRes use the same position order (0 upcoming, 1 live, 2 finished, 3 feed), so a
 * tab moved in one must be moved in the other.
 */
package com.quaberen.ui.profile;

import androidx.fragment.app.Fragment;

import com.quaberen.R;
import com.quaberen.utils.commons.BlankFragment;
import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

public final class ProfilePagerAdapter extends ViewPagerAdapter {
   private final String userId;

   public ProfilePagerAdapter(Fragment fragment, String userId) {
      super(fragment);
      this.userId = userId;
   }

   public int getCount() {
      // Must equal the number of positions with a real page in getItem; a larger count would reach
      // the fallback branches.
      return 4;
   }

   public Fragment getItem(int position) {
      Fragment fragment;
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               if (position != 3) {
                  // Fallback for any position outside 0 to 3, so an out-of-range index yields an
                  // empty page instead of throwing.
                  fragment = BlankFragment.Companion.newInstance();
               } else {
                  fragment = ProfileContestsFragment.Companion.newInstance(ContestStatus.FEEDS, this.userId);
               }
            } else {
               fragment = ProfileContestsFragment.Companion.newInstance(ContestStatus.FINISHED, this.userId);
            }
         } else {
            fragment = ProfileContestsFragment.Companion.newInstance(ContestStatus.LIVE, this.userId);
         }
      } else {
         fragment = ProfileContestsFragment.Companion.newInstance(ContestStatus.UPCOMING, this.userId);
      }

      return fragment;
   }

   protected int getPageTitleRes(int position) {
      int titleRes;
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               if (position != 3) {
                  // 0 is the no-title value returned for positions outside 0 to 3.
                  titleRes = 0;
               } else {
                  titleRes = R.string.feed;
               }
            } else {
               titleRes = R.string.finished;
            }
         } else {
            titleRes = R.string.live;
         }
      } else {
         titleRes = R.string.upcoming;
      }

      return titleRes;
   }

   @Override
   protected int pageTitleRes(int position) {
      return getPageTitleRes(position);
   }
}
