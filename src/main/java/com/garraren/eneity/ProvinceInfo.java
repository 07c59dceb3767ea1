/*
 * An empty public class that declares no fields and no methods.
 */
package com.garraren.eneity;

public class ProvinceInfo {
}
