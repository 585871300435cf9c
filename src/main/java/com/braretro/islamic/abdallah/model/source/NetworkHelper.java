package com.braretro.islamic.abdallah.model.source;

/**
 * Has no members.
 */
public class NetworkHelper {
}
