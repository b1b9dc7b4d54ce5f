/*
 * Empty abstract supertype that most beans here extend; it adds no state.
 */
package com.bean;

public abstract class BaseObject {

}
