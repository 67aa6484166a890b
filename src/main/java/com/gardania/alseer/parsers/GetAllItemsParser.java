package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.ProductDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Items section of GetAllDataSync: ItemDco{ItemCode, Description, AltDescription,
 * Brand, Category, BaseUOM, UnitBarCode, CaseBarCode} into ProductDO objects, stored in
 * tblProducts in one call when Items closes. SyncPricingDataParser hands it every element of the
 * section and sets currentValue before each end tag.
 */
public class GetAllItemsParser extends BaseHandler {

	private Vector<ProductDO> vecProducts;
	private ProductDO productDO;

	public GetAllItemsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Items"))
			vecProducts = new Vector<ProductDO>();
		else if (localName.equalsIgnoreCase("ItemDco"))
			productDO = new ProductDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Items")) {
			if (vecProducts != null && vecProducts.size() > 0)
				new ProductsDA().insertProducts(vecProducts);
		} else if (productDO == null)
			return;
		else if (localName.equalsIgnoreCase("ItemCode"))
			productDO.SKU = value;
		else if (localName.equalsIgnoreCase("Description"))
			productDO.Description = value;
		else if (localName.equalsIgnoreCase("AltDescription"))
			productDO.arabicDescription = value;
		else if (localName.equalsIgnoreCase("Brand"))
			productDO.brandcode = value;
		else if (localName.equalsIgnoreCase("Category"))
			productDO.CategoryId = value;
		else if (localName.equalsIgnoreCase("BaseUOM"))
			productDO.UOM = value;
		else if (localName.equalsIgnoreCase("UnitBarCode"))
			productDO.UnitBarCode = value;
		else if (localName.equalsIgnoreCase("CaseBarCode"))
			productDO.CaseBarCode = value;
		else if (localName.equalsIgnoreCase("ItemDco")) {
			vecProducts.add(productDO);
			productDO = null;
		}
	}
}
