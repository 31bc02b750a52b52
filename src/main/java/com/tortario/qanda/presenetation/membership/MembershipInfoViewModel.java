/*
 * Holds one adapter row: an int type that chooses the row layout, a title read by header rows, and
 * a cached membership status read by membership rows.
 */
package com.tortario.qanda.presenetation.membership;

import com.tortario.qanda.data.model.realmModel.membership.CachedMembershipStatus;

public class MembershipInfoViewModel {
    /**
     * The five values 0 to 4 are returned as RecyclerView view types, so each must stay distinct
     * and match a branch in MembershipInfoAdapter.
     */
    public static int NO_MEMBERSHIP = 0;
    public static int SCHEDULED_MEMBERSHIP = 1;
    public static int NORMAL_MEMBERSHIIP = 2;
    public static int EXPECTED_MEMBERSHIIP = 3;
    public static int TITLE = 4;

    String title;
    int type;
    CachedMembershipStatus membershipStatus;

    /**
     * Which fields matter depends on type. A TITLE row reads only title, membership rows read only
     * membershipStatus, and a NO_MEMBERSHIP row reads neither.
     */
    public MembershipInfoViewModel(int type, String title, CachedMembershipStatus membershipStatus){
        this.type = type;
        this.title = title;
        this.membershipStatus = membershipStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CachedMembershipStatus getMembershipStatus() {
        return membershipStatus;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type without notifying the adapter leaves a holder of the old type at that
     * position, which onBindViewHolder would then cast by the new type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setMembershipStatus(CachedMembershipStatus membershipStatus) {
        this.membershipStatus = membershipStatus;
    }
}
