package com.braretro.islamic.abdallah.model.data;

/**
 * Has no members, so it has no behaviour yet.
 */
public class User {
}
