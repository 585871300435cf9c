package com.braretro.islamic.abdallah.model.source;

/**
 * Has no members, so it has no behaviour yet.
 */
public class NetworkHelper {
}
