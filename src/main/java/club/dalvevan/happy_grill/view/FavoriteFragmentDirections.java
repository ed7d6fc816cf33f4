/*
 * Builds the NavDirections for the favourites-to-catalog action, packing its three arguments into
 * a Bundle under fixed keys.
 */
package club.dalvevan.happy_grill.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import club.dalvevan.happy_grill.R;
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject;

/** Navigation directions from the favourites screen (the arguments of CatalogFragmentArgs). */
public class FavoriteFragmentDirections {
    /**
     * Only static factories are used; the class is never instantiated.
     */
    private FavoriteFragmentDirections() {
    }

    public static NavDirections actionFavoriteFragmentToCatalogFragment(
        @NonNull EstablishmentDeliveryObject establishmentDeliveryObject, boolean checkUserLocation, int categoryId) {
        // The Bundle is filled once here; getArguments returns this same instance on every call.
        Bundle arguments = new Bundle();
        arguments.putParcelable("establishmentDeliveryObject", establishmentDeliveryObject);
        arguments.putBoolean("checkUserLocation", checkUserLocation);
        arguments.putInt("categoryId", categoryId);
        return new NavDirections() {
            @Override
            public int getActionId() {
                // An action id from the navigation graph, which NavController resolves from the
                // current destination when navigating.
                return R.id.action_favoriteFragment_to_catalogFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
