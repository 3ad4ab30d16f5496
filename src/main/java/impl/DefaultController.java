package impl;

import controller.Controller;

/**
 * The controller app.compat.ApiGatedFactory creates on SDK 34 and newer.
 */
public class DefaultController implements Controller {
}
