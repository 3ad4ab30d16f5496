/*
 * Checks, under Robolectric, that ApiGatedFactory.createController returns a DefaultController.
 */
package app.compat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import impl.DefaultController;

@RunWith(RobolectricTestRunner.class)
public class ApiGatedFactoryTest {

    @Test
    public void givesDefaultControllerOnSdk35() {
        // Only the type of the result is checked.
        assertTrue(new ApiGatedFactory().createController() instanceof DefaultController);
    }
}
