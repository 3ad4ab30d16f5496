package controller;

/**
 * What a base.BaseControllerFactory creates.
 */
public interface Controller {
}
