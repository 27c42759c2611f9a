package com.valnetia.gathering.classes;

import java.io.Serializable;

/**
 * Held by GlobalVar; no screen reads its fields yet.
 */
public class Items_bofeeh implements Serializable {
}
