package com.braretro.islamic.abdallah.model.data;

/**
 * Has no members.
 */
public class User {
}
