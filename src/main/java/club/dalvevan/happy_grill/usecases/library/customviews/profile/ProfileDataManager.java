package club.dalvevan.happy_grill.usecases.library.customviews.profile;

import java.util.ArrayList;
import java.util.List;

import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileItemData;
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileItemView;
import kotlin.Pair;

/**
 * Holds the fields of a profile form: their descriptions, and the views that show them once the
 * form is laid out.
 */
public class ProfileDataManager {
    private final ArrayList<ProfileItemData> profileItemDataList = new ArrayList<>();
    private List<ProfileItemView> layout = new ArrayList<>();

    public ArrayList<ProfileItemData> getProfileItemDataList() {
        return profileItemDataList;
    }

    public List<ProfileItemView> getLayout() {
        return layout;
    }

    public void setLayout(List<ProfileItemView> layout) {
        this.layout = layout;
    }

    /** True when every field of the form holds a valid value. */
    public boolean validate() {
        for (ProfileItemView item : layout) {
            if (!item.isValid()) return false;
        }
        return true;
    }

    /** True when the form is valid and some field no longer holds the value it started with. */
    public boolean validateAndCompare() {
        if (!validate()) return false;
        for (ProfileItemView item : layout) {
            String initial = item.getData().getValue();
            if (!item.getText().equals(initial == null ? "" : initial)) return true;
        }
        return false;
    }

    /** The entered values: field id (ProfileItemType ordinal) to text. */
    public ArrayList<Pair<Integer, String>> getDataset() {
        ArrayList<Pair<Integer, String>> dataset = new ArrayList<>();
        for (ProfileItemView item : layout) {
            dataset.add(new Pair<>(item.getData().getId(), item.getText()));
        }
        return dataset;
    }
}
