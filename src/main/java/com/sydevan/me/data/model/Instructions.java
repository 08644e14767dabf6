package com.sydevan.me.data.model;

/**
 * A delivery instruction as stored in the instruction lists.
 */
public class Instructions {
}
