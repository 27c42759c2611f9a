/*
 * Declares the public class UploadImages, which has no fields or methods.
 */
package com.valnetia.gathering.Util;

public class UploadImages{
}
