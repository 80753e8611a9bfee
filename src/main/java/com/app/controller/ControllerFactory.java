/*
 * Creates one UserController on first request; synchronized so concurrent first calls share one
 * instance.
 */
package com.app.controller;

public class ControllerFactory {

    private static IUserController userController;

    public static synchronized IUserController getUserController() {
        if (userController == null) {
            userController = new UserController();
        }
        return userController;
    }
}
