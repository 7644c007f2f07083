/*
 * Declares an empty configuration class with no fields or methods.
 */
package com.zalvolin.config;

public class BaseConfig {
}
