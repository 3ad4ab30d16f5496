package base;

import controller.Controller;

/**
 * Creates controllers; subclasses may override createController.
 */
public class BaseControllerFactory {

    public Controller createController() {
        return new Controller() {
        };
    }
}
