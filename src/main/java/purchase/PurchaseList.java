package purchase;

import java.util.ArrayList;

/**
 * The purchases kept in the session under "purchases"
 */
public class PurchaseList {

	private ArrayList<GasPurchase> purchases = new ArrayList<GasPurchase>();

	public void addPurchase(GasPurchase purchase) {
		purchases.add(purchase);
	}

	//read by purchases.vm as $purchases.purchases
	public ArrayList<GasPurchase> getPurchases() {
		return purchases;
	}
}
