/*
 * The four compass directions, in counter-clockwise order starting from east.
 */
package com.mivoza.elliotutil;

public enum Cardinal {
    EAST, NORTH, WEST, SOUTH;
}
