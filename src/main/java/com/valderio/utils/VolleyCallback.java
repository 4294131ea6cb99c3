/*
 * Two-method callback: Success receives a result string plus an int type, Failure only a result
 * string.
 */
package com.valderio.utils;

public interface VolleyCallback {
    void Success(String result, int type);
    void Failure(String result);

}
