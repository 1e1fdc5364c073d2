/*
 * Model class with no fields or methods.
 */
package com.briteza.kervan.model;

public class CollectionModel
{
}
