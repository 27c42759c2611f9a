package com.valnetia.gathering.classes;

import java.io.Serializable;

/**
 * Held by GlobalVar; no screen reads its fields yet.
 */
public class Customer_daily_qs implements Serializable {
}
