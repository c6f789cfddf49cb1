/*
 * Holds one motherboard record as public string fields and renders it two ways: getFeatures builds
 * a bold, HTML-marked summary string, and listCompareFeatures returns the values as a list for
 * side-by-side comparison. Both show "--" for any empty field. BoardXmlParser fills the fields by
 * matching XML tag names to these field names by reflection, so renaming a field changes which tag
 * fills it.
 */
package com.intel.android.lib;

import java.util.ArrayList;

public class BoardProductData {
	/**
	 * Every string starts as "" so the length checks below never meet null for a field the XML
	 * left out.
	 */
	public String name			= "";
	public String formfactor	= "";
	public String family		= "";
	public String chipset		= "";
	public String socket		= "";
	
	public String memory		= "";
	public String graphicsport	= "";
	public String pcie			= "";
	public String raid			= "";
	
	public String audio			= "";
	public String procsupport	= "";
	public String sata3			= "";
	public String sata2			= "";
	public String usb3			= "";
	public String usb2			= "";
	public String firewire		= "";
	public String pata			= "";
	
	/**
	 * Neither friendlyName, name nor bIsSelected is read by the two methods below.
	 */
	public String friendlyName	= "";
	public boolean bIsSelected	= false;
	
	/**
	 * Builds five lines joined by <br>, with the items on a line separated by the HTML bullet
	 * entity, all inside one <b>...</b>; e.g. chipset "Z68" with an empty socket starts
	 * "<b>Chipset: Z68 &#8226; Socket: --". The family field is not included.
	 */
	public String getFeatures() {
		String strFeatures = "";
		
		strFeatures = strFeatures.concat("<b>Chipset: ");
		if (chipset.length() > 0) {
			strFeatures = strFeatures.concat(chipset);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; Socket: ");
		if (socket.length() > 0) {
			strFeatures = strFeatures.concat(socket);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; Form Factor: ");
		if (formfactor.length() > 0) {
			strFeatures = strFeatures.concat(formfactor);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		
		strFeatures = strFeatures.concat("<br>Memory: ");
		if (memory.length() > 0) {
			strFeatures = strFeatures.concat(memory);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		
		strFeatures = strFeatures.concat(" &#8226; Video: ");
		if (graphicsport.length() > 0) {
			strFeatures = strFeatures.concat(graphicsport);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		// The "Supported" item shows procsupport.
		strFeatures = strFeatures.concat("<br>Supported: ");
		if (procsupport.length() > 0) {
			strFeatures = strFeatures.concat(procsupport);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; PCIe x 16: ");
		if (pcie.length() > 0) {
			strFeatures = strFeatures.concat(pcie);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat("<br>RAID: ");
		if (raid.length() > 0) {
			strFeatures = strFeatures.concat(raid);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		
		strFeatures = strFeatures.concat(" &#8226; Audio: ");
		if (audio.length() > 0) {
			strFeatures = strFeatures.concat(audio);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		// SATA 2 comes before SATA 3 here, while listCompareFeatures puts sata3 first.
		strFeatures = strFeatures.concat(" &#8226; SATA 2: ");
		if (sata2.length() > 0) {
			strFeatures = strFeatures.concat(sata2);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; SATA 3: ");
		if (sata3.length() > 0) {
			strFeatures = strFeatures.concat(sata3);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		
		// The last line holds USB2, USB 3, 1394 and PATA, and is then closed by the bold end tag.
		strFeatures = strFeatures.concat("<br>USB2 (ext+int): ");
		if (usb2.length() > 0) {
			strFeatures = strFeatures.concat(usb2);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; USB 3: ");
		if (usb3.length() > 0) {
			strFeatures = strFeatures.concat(usb3);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; 1394 (ext+int): ");
		if (firewire.length() > 0) {
			strFeatures = strFeatures.concat(firewire);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		strFeatures = strFeatures.concat(" &#8226; PATA: ");
		if (pata.length() > 0) {
			strFeatures = strFeatures.concat(pata);
		} else {
			strFeatures = strFeatures.concat("--");
		}
		
		strFeatures = strFeatures.concat("</b>");
		
		return strFeatures;
	}

	/**
	 * Always returns exactly sixteen entries in one fixed order: family, formfactor, chipset,
	 * socket, memory, graphicsport, procsupport, raid, audio, pcie, firewire, pata, sata3, sata2,
	 * usb3, usb2. The same index therefore holds the same feature for every board, so lists from
	 * two boards line up row by row.
	 */
	public ArrayList<String> listCompareFeatures() {
		ArrayList<String> listCompareFeatures	= new ArrayList<String>();
		
		if (family.length() > 0) {
			listCompareFeatures.add(family);
		} else {
			listCompareFeatures.add("--");
		}
		if (formfactor.length() > 0) {
			listCompareFeatures.add(formfactor);
		} else {
			listCompareFeatures.add("--");
		}
		if (chipset.length() > 0) {
			listCompareFeatures.add(chipset);
		} else {
			listCompareFeatures.add("--");
		}
		if (socket.length() > 0) {
			listCompareFeatures.add(socket);
		} else {
			listCompareFeatures.add("--");
		}
		if (memory.length() > 0) {
			listCompareFeatures.add(memory);
		} else {
			listCompareFeatures.add("--");
		}
		if (graphicsport.length() > 0) {
			listCompareFeatures.add(graphicsport);
		} else {
			listCompareFeatures.add("--");
		}
		if (procsupport.length() > 0) {
			listCompareFeatures.add(procsupport);
		} else {
			listCompareFeatures.add("--");
		}
		if (raid.length() > 0) {
			listCompareFeatures.add(raid);
		} else {
			listCompareFeatures.add("--");
		}
		if (audio.length() > 0) {
			listCompareFeatures.add(audio);
		} else {
			listCompareFeatures.add("--");
		}
		if (pcie.length() > 0) {
			listCompareFeatures.add(pcie);
		} else {
			listCompareFeatures.add("--");
		}
		if (firewire.length() > 0) {
			listCompareFeatures.add(firewire);
		} else {
			listCompareFeatures.add("--");
		}
		if (pata.length() > 0) {
			listCompareFeatures.add(pata);
		} else {
			listCompareFeatures.add("--");
		}
		if (sata3.length() > 0) {
			listCompareFeatures.add(sata3);
		} else {
			listCompareFeatures.add("--");
		}
		if (sata2.length() > 0) {
			listCompareFeatures.add(sata2);
		} else {
			listCompareFeatures.add("--");
		}
		if (usb3.length() > 0) {
			listCompareFeatures.add(usb3);
		} else {
			listCompareFeatures.add("--");
		}
		if (usb2.length() > 0) {
			listCompareFeatures.add(usb2);
		} else {
			listCompareFeatures.add("--");
		}
		
		return listCompareFeatures;
	}
}
