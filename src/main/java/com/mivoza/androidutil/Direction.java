package com.mivoza.androidutil;

public enum Direction {
    EAST, NORTH, WEST, SOUTH;
}
