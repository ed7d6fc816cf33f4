package club.dalvevan.happy_grill.usecases.library.customviews.profile;

import java.util.ArrayList;

import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileItemData;

/**
 * Holds the fields of a profile form.
 */
public class ProfileDataManager {
    private final ArrayList<ProfileItemData> profileItemDataList = new ArrayList<>();

    public ArrayList<ProfileItemData> getProfileItemDataList() {
        return profileItemDataList;
    }
}
