package com.ralnotro.zongmerchandise.models;

/**
 * Answer of the registration call. Only its status code is read, so it holds no fields.
 */
public class SignUpPojo {
}
