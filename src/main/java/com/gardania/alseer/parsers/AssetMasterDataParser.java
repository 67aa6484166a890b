package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetMasterDo;
import com.gardania.alseer.salesman.dataobject.AssetTypeDo;
import com.gardania.alseer.salesman.dataobject.AssetTypeToParentSKUDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * The master data's asset sections, each stored when its list closes: AssetTypes (AssetTypeDco,
 * AssetNewDA.insertAssetType), AssetMasters (AssetMasterDco: the asset models, and the assets
 * placed at a customer by SelectionValue; insertAssetMaster), CustomerAssets (AssetDco: the
 * customers' assets; insertAssets) and AssetTypeToParentSKUs (AssetTypeToParentSKUDco: the items
 * an asset type is stocked with; CommonDA.insertAssetTypeToParentSKU). A row's tags fill the
 * data object's fields of the same name.
 */
public class AssetMasterDataParser extends BaseHandler {

	private final String section;
	private final Class<?> rowClass;
	private final String rowTag;
	private Vector<Object> rows;
	private Object row;

	public AssetMasterDataParser(Context context, String section) {
		super(context);
		this.section = section;
		switch (section.toLowerCase()) {
			case "assettypes": rowClass = AssetTypeDo.class; rowTag = "AssetTypeDco"; break;
			case "assetmasters": rowClass = AssetMasterDo.class; rowTag = "AssetMasterDco"; break;
			case "customerassets": rowClass = AssetDO.class; rowTag = "AssetDco"; break;
			default: rowClass = AssetTypeToParentSKUDO.class; rowTag = "AssetTypeToParentSKUDco"; break;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase(section))
			rows = new Vector<Object>();
		else if (localName.equalsIgnoreCase(rowTag)) {
			try {
				row = rowClass.newInstance();
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase(rowTag)) {
			rows.add(row);
			row = null;
		} else if (localName.equalsIgnoreCase(section)) {
			if (rows == null || rows.isEmpty())
				return;
			if (rowClass == AssetTypeDo.class)
				new AssetNewDA().insertAssetType((Vector<AssetTypeDo>) (Vector<?>) rows);
			else if (rowClass == AssetMasterDo.class)
				new AssetNewDA().insertAssetMaster((Vector<AssetMasterDo>) (Vector<?>) rows);
			else if (rowClass == AssetDO.class)
				new AssetNewDA().insertAssets((Vector<AssetDO>) (Vector<?>) rows);
			else
				new CommonDA().insertAssetTypeToParentSKU((Vector<AssetTypeToParentSKUDO>) (Vector<?>) rows);
		} else if (row != null)
			set(row, localName, currentValue.toString());
	}

	private static void set(Object object, String name, String value) {
		for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass())
			for (Field field : cls.getDeclaredFields())
				if (field.getName().equalsIgnoreCase(name)) {
					try {
						field.setAccessible(true);
						if (field.getType() == String.class)
							field.set(object, value);
						else if (field.getType() == int.class)
							field.setInt(object, (int) Double.parseDouble(value));
						else if (field.getType() == double.class)
							field.setDouble(object, Double.parseDouble(value));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
	}
}
