/*
 * Streams a promotions XML response through SAX callbacks, turning record elements into promotion
 * meta, article and article item objects, and writes the article and item records to the local
 * database in batches. startElement opens a fresh text buffer and, for record tags, a fresh object
 * and a record type. characters fills that buffer, and endElement copies it into the field named
 * by the closing tag, using the record type in TYPE to choose which object receives it. Finished
 * article and item records are flushed every 400, and the rest are flushed when a list container
 * closes, at which point a sync-log row is written with the LSD and LST values read from the
 * response. Tag names are compared case-insensitively throughout.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.DeleteItemsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.PromoArticleDO;
import com.gardania.alseer.salesman.dataobject.PromoArticleItemDO;
import com.gardania.alseer.salesman.dataobject.PromoMetaDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Its fields carry parse state from one callback to the next, so the callbacks must arrive in
 * document order from a single parse.
 */
public class GetAllPromotions extends BaseHandler {
	/**
	 * This is the record currently being filled. It is replaced at each opening record tag and
	 * added to its list when that tag closes.
	 */
	private PromoMetaDO promoMetaDO;
	private PromoArticleDO promoArticleDO;
	private PromoArticleItemDO promoArticleItemDO;
	/**
	 * Each list is created when its container tag opens. The article and item lists are emptied
	 * after each database write, so they never hold more than 400 records.
	 */
	private Vector<PromoMetaDO> vecPromoMetaDO;
	private Vector<PromoArticleDO> vecPromoArticleDO;
	private Vector<PromoArticleItemDO> vecPromoArticleItemDO;
	/**
	 * This is a running total of finished article and item records together. It is used only in
	 * log output and is never reset.
	 */
	private int completedCount;

	public GetAllPromotions(Context context) {
		super(context);
	}

	/**
	 * This is the kind of record that closing tags are read for. It is set at each record, LSD or
	 * LST opening tag and is not reset when a record closes, so tags between records are still
	 * matched against the last kind.
	 */
	private int TYPE = 0;
	private final int TYPE_META = 1;
	private final int TYPE_ARTICLE = 2;
	private final int TYPE_ARTICLE_ITEM = 3;
	/**
	 * Marks the LSD and LST elements. endElement handles this kind by falling through into the
	 * meta field checks.
	 */
	private final int TYPE_SERVER_TIME = 100;
	/**
	 * Server date and time values from the response, kept for the sync-log row. They stay empty
	 * strings if a container closes before these elements have been read.
	 */
	private String LSD="", LST="";

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// Because each element gets a new buffer, a parent element's own text is discarded once a
		// child opens, and only leaf text reaches endElement intact.
		currentValue = new StringBuilder();

		// Container tags only allocate a list. Record tags set TYPE and allocate the object that
		// the following field tags will fill. Article and item tags are each accepted in two
		// spellings.
		if (localName.equalsIgnoreCase("PromotionMetaMasters")) {
			vecPromoMetaDO = new Vector<PromoMetaDO>();
			Log.e("startElement",
					"***************************PromotionMetaMasters**************************");
		} else if(localName.equalsIgnoreCase("LSD")){
			TYPE = TYPE_SERVER_TIME;
		} else if(localName.equalsIgnoreCase("LST")){
			TYPE = TYPE_SERVER_TIME;
		} else if (localName.equalsIgnoreCase("PromotionMetaMasterDco")) {
			TYPE = TYPE_META;
			promoMetaDO = new PromoMetaDO();
		} else if (localName.equalsIgnoreCase("PromotionArticlePromotions")
				|| localName.equalsIgnoreCase("Promotions")) {
			vecPromoArticleDO = new Vector<PromoArticleDO>();
		} else if (localName.equalsIgnoreCase("PromotionArticlePromotionDco")
				|| localName.equalsIgnoreCase("PromotionArticlePromotion")) {
			TYPE = TYPE_ARTICLE;
			promoArticleDO = new PromoArticleDO();
		} else if (localName.equalsIgnoreCase("PromotionArticleItems")
				|| localName.equalsIgnoreCase("Items")) {
			vecPromoArticleItemDO = new Vector<PromoArticleItemDO>();
		} else if (localName.equalsIgnoreCase("PromotionArticleItemDco") || localName.equalsIgnoreCase("PromotionArticleItem")) {
			TYPE = TYPE_ARTICLE_ITEM;
			promoArticleItemDO = new PromoArticleItemDO();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the flag stops characters() from appending the whitespace between this closing
		// tag and the next opening tag.
		currentElement = false;

		// Dispatch goes by record kind and not by tag alone, because names such as
		// PromotionArticleId and Description occur in more than one record kind. With
		// equalsIgnoreCase, description in an article and Description in an item are the same
		// test.
		switch (TYPE) {
		case TYPE_SERVER_TIME :
			if (localName.equalsIgnoreCase("LSD")) {
				LSD = currentValue.toString();
			} else if(localName.equalsIgnoreCase("LST")){
				LST = currentValue.toString();
			} 
			// no break: server time elements also go through the meta checks
		case TYPE_META:

			// This block is reached from TYPE_META and, by fall-through, from TYPE_SERVER_TIME.
			// promoMetaDO is written only when one of these tag names closes.
			if (localName.equalsIgnoreCase("U")) {
				promoMetaDO.U = currentValue.toString();
			} else if (localName.equalsIgnoreCase("App")) {
				promoMetaDO.App = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Procedure")) {
				promoMetaDO.Procedure = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Step")) {
				promoMetaDO.Step = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Counter")) {
				promoMetaDO.Counter = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ConditionType")) {
				promoMetaDO.ConditionType = currentValue.toString();
			} else if (localName.equalsIgnoreCase("IsPercent")) {
				promoMetaDO.IsPercent = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Description")) {
				promoMetaDO.Description = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ApplicationLevel")) {
				promoMetaDO.ApplicationLevel = currentValue.toString();
			} else if (localName.equalsIgnoreCase("From")) {
				promoMetaDO.From = currentValue.toString();
			} else if (localName.equalsIgnoreCase("To")) {
				promoMetaDO.To = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Attribute1")) {
				promoMetaDO.Attribute1 = currentValue.toString();
			} else if (localName.equalsIgnoreCase("PromotionMetaMasterDco")) {
				vecPromoMetaDO.add(promoMetaDO);
			}

			break;
		case TYPE_ARTICLE:

			if (localName.equalsIgnoreCase("PromotionArticleId")) {
				promoArticleDO.PromotionArticleId = currentValue.toString();
			} else if (localName.equalsIgnoreCase("promotion")) {
				promoArticleDO.promotion = currentValue.toString();
			} else if (localName.equalsIgnoreCase("description")) {
				promoArticleDO.description = currentValue.toString();
			} else if (localName.equalsIgnoreCase("on_sale_from")) {
				promoArticleDO.on_sale_from = currentValue.toString();
			} else if (localName.equalsIgnoreCase("on_sale_to")) {
				promoArticleDO.on_sale_to = currentValue.toString();
			} else if (localName.equalsIgnoreCase("block_reason")) {
				promoArticleDO.block_reason = currentValue.toString();
			} else if (localName.equalsIgnoreCase("sales_org")) {
				promoArticleDO.sales_org = currentValue.toString();
			} else if (localName.equalsIgnoreCase("dist_channel")) {
				promoArticleDO.dist_channel = currentValue.toString();
			} else if (localName.equalsIgnoreCase("sales_office")) {
				promoArticleDO.sales_office = currentValue.toString();
			} else if (localName.equalsIgnoreCase("sales_grp")) {
				promoArticleDO.sales_grp = currentValue.toString();
			} else if (localName.equalsIgnoreCase("customer")) {
				promoArticleDO.customer = currentValue.toString();
			} else if (localName.equalsIgnoreCase("article_hier")) {
				promoArticleDO.article_hier = currentValue.toString();
			} else if (localName.equalsIgnoreCase("brand")) {
				promoArticleDO.brand = currentValue.toString();
			} else if (localName.equalsIgnoreCase("article")) {
				promoArticleDO.article = currentValue.toString();
			} else if (localName.equalsIgnoreCase("cond_record")) {
				promoArticleDO.cond_record = currentValue.toString();
			} else if (localName.equalsIgnoreCase("deal_cond")) {
				promoArticleDO.deal_cond = currentValue.toString();
			} else if (localName.equalsIgnoreCase("deal_status")) {
				promoArticleDO.deal_status = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Discount")) {
				promoArticleDO.Discount = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ValueDiscount")) {
				promoArticleDO.ValueDiscount = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ZScaleQty")) {
				promoArticleDO.ZScaleQty = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ZUnit")) {
				promoArticleDO.ZUnit = currentValue.toString();
			} else if (localName.equalsIgnoreCase("AllocationQty")) {
				promoArticleDO.AllocationQty = currentValue.toString();
			} else if (localName.equalsIgnoreCase("AllocationValue")) {
				promoArticleDO.AllocationValue = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Currency")) {
				promoArticleDO.Currency = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Aktyp")) {
				promoArticleDO.Aktyp = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Akart")) {
				promoArticleDO.Akart = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ZScaleValue")) {
				promoArticleDO.ZScaleValue = currentValue.toString();
			} else if (localName.equalsIgnoreCase("ZCurrency")) {
				promoArticleDO.ZCurrency = currentValue.toString();
			} else if (localName
					.equalsIgnoreCase("PromotionArticlePromotionDco")
					|| localName
							.equalsIgnoreCase("PromotionArticlePromotion")) {
				vecPromoArticleDO.add(promoArticleDO);
				completedCount++;
				// Batch flush example: with 950 article records, writes happen at the 400th and
				// the 800th, each followed by clear(). The last 150 are written when the container
				// closes.
				if(vecPromoArticleDO.size() >=400)
				{
					insertPromoArticlePromotionsData(vecPromoArticleDO);
					vecPromoArticleDO.clear();
					Log.e("vecPromoArticleDO completedCount", ""+completedCount);
				}
			}
			break;
		case TYPE_ARTICLE_ITEM:

			if (localName.equalsIgnoreCase("PromotionArticleId")) {
				promoArticleItemDO.PromotionArticleId = currentValue
						.toString();
			} else if (localName.equalsIgnoreCase("Promotion")) {
				promoArticleItemDO.Promotion = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Description")) {
				promoArticleItemDO.Description = currentValue.toString();
			} else if (localName.equalsIgnoreCase("Material")) {
				promoArticleItemDO.Material = currentValue.toString();
			} else if (localName.equalsIgnoreCase("MaterialDescription")) {
				promoArticleItemDO.MaterialDescription = currentValue
						.toString();
			} else if (localName.equalsIgnoreCase("SalesUnit")) {
				promoArticleItemDO.SalesUnit = currentValue.toString();
			} else if (localName.equalsIgnoreCase("SalesUnitIso")) {
				promoArticleItemDO.SalesUnitIso = currentValue.toString();
			} else if (localName.equalsIgnoreCase("MaterialGroup")) {
				promoArticleItemDO.MaterialGroup = currentValue.toString();
			} else if (localName
					.equalsIgnoreCase("PromotionArticleItemDco") || localName
					.equalsIgnoreCase("PromotionArticleItem")) {
				vecPromoArticleItemDO.add(promoArticleItemDO);
				completedCount++;
				
				// Items use the same 400-record batching as articles. completedCount counts both
				// kinds, so after 400 articles and 400 items the log shows 800.
				if(vecPromoArticleItemDO.size()>=400)
				{
					insertPromoArticleItemsData(vecPromoArticleItemDO);
					vecPromoArticleItemDO.clear();
					Log.e("vecPromoArticleItemDO completedCount", ""+completedCount);
				}
			}
			break;
		}

		// Closing any of these four containers flushes the remaining article and item records and
		// then writes one sync-log row. A response with several such containers therefore produces
		// several rows.
		if (localName.equalsIgnoreCase("PromotionMetaMasters")
				|| localName.equalsIgnoreCase("PromotionArticlePromotions")
				|| localName.equalsIgnoreCase("PromotionArticleItems")
				|| localName.equalsIgnoreCase("Promotions")) {
			
			// The insert helpers skip a null or empty list, so these calls do nothing before the
			// matching container has opened.
			insertPromoArticleItemsData(vecPromoArticleItemDO);
			insertPromoArticlePromotionsData(vecPromoArticleDO);
			// Clearing after the write keeps a later container's close from inserting the same
			// records again.
			if (vecPromoArticleItemDO != null) {
				vecPromoArticleItemDO.clear();
			}
			if (vecPromoArticleDO != null) {
				vecPromoArticleDO.clear();
			}
			
			SynLogDO sldo = new SynLogDO ();
			sldo.entity = "GetPromotionsOnline";
			// UPMJ and UPMT take the LSD and LST values read so far, which are empty strings if
			// those elements have not closed yet.
			sldo.UPMJ = LSD;
			sldo.UPMT = LST;
			new SynLogDA().insertSynchLog(sldo);
		}

	}

	private void insertPromoArticleItemsData(
			Vector<PromoArticleItemDO> vecPromoArticleItemDO) {
		// Only a non-null, non-empty list is handed to DeleteItemsDA, so an empty batch makes no
		// database call.
		if (vecPromoArticleItemDO != null && vecPromoArticleItemDO.size() > 0) {
			new DeleteItemsDA().inserPromoArticleItems(vecPromoArticleItemDO);
		}

	}

	private void insertPromoArticlePromotionsData(
			Vector<PromoArticleDO> vecPromoArticleDO) {
		// This uses the same guard as the item helper, with records going through
		// DeleteItemsDA.inserPromoArticle.
		if (vecPromoArticleDO != null && vecPromoArticleDO.size() > 0) {
			new DeleteItemsDA().inserPromoArticle(vecPromoArticleDO);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is kept only between an element's start and end. SAX may deliver one element's text
		// in several chunks, so each chunk is appended to the buffer.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}

	}

}
