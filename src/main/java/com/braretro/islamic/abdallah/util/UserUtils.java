/*
 * Holds a User field; the package-private constructor limits creation to this package.
 */
package com.braretro.islamic.abdallah.util;

import com.braretro.islamic.abdallah.model.data.User;

public class UserUtils {
User user;

    UserUtils() {}
}
