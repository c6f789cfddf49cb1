/*
 * Holds one processor record as public string fields, whose names let CpuXmlParser fill them from
 * matching XML tags, and hands out chosen fields as ordered lists for the layouts named by
 * ListType.
 */
package com.intel.android.lib;

import java.util.ArrayList;

public class CpuProductData {
	public String familyid	= "";
	public String processorfamily	= "";
	public String cpu		= "";
	public String socket	= "";
	public String cores		= "";
	public String clockspeed	= "";
	public String cache		= "";
	public String graphics	= "";
	public String turbo		= "";
	public String unlocked	= "";
	public String tdp		= "";
	public String boxcode	= "";
	
	public String maxturbo	= "";
	public String ht		= "";
	public String gfxspeed	= "";
	public String maxmemspeed	= "";
	public String vpro		= "";
	public String aesni	= "";
	public String quicksync	= "";
	public String clearvid	= "";
	public String avx		= "";
	public boolean bIsSelected	= false;
	
	public enum ListType {
		SOCKET,
		PRODUCT,
		COMPARE,
		PRODUCTPOPUP
	};
	
	/**
	 * Returns raw field values, empty strings included, in an order fixed per type. SOCKET gives
	 * 10 values starting with socket and then cpu, and PRODUCT gives the same 10 with cpu and
	 * socket swapped. COMPARE gives 11 with processorfamily first, and PRODUCTPOPUP gives 12
	 * detail values such as maxturbo, ht and avx. familyid appears in none of them.
	 */
	public ArrayList<String> GetProductData(ListType listTypeProduct) {
		ArrayList<String> productData	= new ArrayList<String>();

		switch (listTypeProduct) {
		case SOCKET:
			productData.add(socket);
			productData.add(cpu);
			productData.add(cores);
			productData.add(clockspeed);
			productData.add(cache);
			productData.add(graphics);
			productData.add(turbo);
			productData.add(unlocked);
			productData.add(tdp);
			productData.add(boxcode);
			break;
		case PRODUCT:
			productData.add(cpu);
			productData.add(socket);
			productData.add(cores);
			productData.add(clockspeed);
			productData.add(cache);
			productData.add(graphics);
			productData.add(turbo);
			productData.add(unlocked);
			productData.add(tdp);
			productData.add(boxcode);
			break;
		case COMPARE:
			productData.add(processorfamily);
			productData.add(cpu);
			productData.add(socket);
			productData.add(cores);
			productData.add(clockspeed);
			productData.add(cache);
			productData.add(graphics);
			productData.add(turbo);
			productData.add(unlocked);
			productData.add(tdp);
			productData.add(boxcode);
			break;
		case PRODUCTPOPUP:
			productData.add(processorfamily);
			productData.add(cpu);
			productData.add(maxturbo);
			productData.add(ht);
			productData.add(graphics);
			productData.add(gfxspeed);
			productData.add(maxmemspeed);
			productData.add(aesni);
			productData.add(vpro);
			productData.add(quicksync);
			productData.add(clearvid);
			productData.add(avx);
			break;
		}
		
		return productData;
	}
}
