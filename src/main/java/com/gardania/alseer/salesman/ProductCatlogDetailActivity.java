/*
 * Shows the catalogue product passed as the launching intent's "ProductDo" extra as one padded
 * text block that fills the body's width.
 */
package com.gardania.alseer.salesman;

import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.ProductDO;

/** A catalogue product's details (ProductCatlogAdapter's "ProductDo"). */
public class ProductCatlogDetailActivity extends BaseActivity {

	@Override
	public void initialize() {
		ProductDO productDO = (ProductDO) getIntent().getSerializableExtra("ProductDo");
		TextView tvProduct = new TextView(this);
		tvProduct.setPadding(20, 20, 20, 20);
		// Line order: description, Arabic description, SKU, brand with category, then unit of
		// measure with unit barcode.
		tvProduct.setText(productDO.Description + "\n" + productDO.arabicDescription + "\n" + productDO.SKU + "\n" + productDO.brand + "  "
				+ productDO.categoryName + "\n" + productDO.UOM + "  " + productDO.UnitBarCode);
		llBody.addView(tvProduct, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
