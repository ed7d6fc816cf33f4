package club.dalvevan.happy_grill.usecases.library.base.usecases;

import club.dalvevan.happy_grill.Constants;
import javax.inject.Inject;

/** Which backend the app talks to: true is production (Constants.PROD_URL). */
public class DomainSwitchHelper {
    @Inject
    public DomainSwitchHelper() {
    }

    public boolean getMode() {
        return Constants.INSTANCE.getBaseUrl().equals(Constants.PROD_URL);
    }
}
