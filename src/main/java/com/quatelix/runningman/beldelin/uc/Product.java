/*
 * Holds product records that cannot change after construction, plus a static registry keyed by
 * product id. The private constructor means registerProduct is the only way to create one, and it
 * replaces any earlier entry with the same id. getProductById returns null for an unknown id, so
 * hasProduct can be checked first.
 */
package com.quatelix.runningman.beldelin.uc;

import java.util.HashMap;
import java.util.Map;

public class Product
{
	private String mProductId;
	private String mProductName;
	private float mProductPrice;
	private float mProductRate;


	private Product(String _productId, String _productName, float _productPrice, float _productRate)
	{
		mProductId = _productId;
		mProductName = _productName;
		mProductPrice = _productPrice;
		mProductRate = _productRate;
	}

	public String getProductId()
	{
		return mProductId;
	}

	public String getProductName()
	{
		return mProductName;
	}

	public float getProductPrice()
	{
		return mProductPrice;
	}
	
	public float getProductRate()
	{
		return mProductRate;
	}

	/**
	 * Shared by the whole process and never cleared in this class.
	 */
	private static Map<String, Product> AllProducts = new HashMap<String, Product>();

	public static void registerProduct(String _productId, String _productName, float _productPrice, float _productRate)
	{
		Product p = new Product(_productId, _productName, _productPrice, _productRate);
		AllProducts.put(_productId, p);
	}

	public static Product getProductById(String _productId)
	{
		return AllProducts.get(_productId);
	}

	public static boolean hasProduct(String _productId)
	{
		return AllProducts.containsKey(_productId);
	}
}
