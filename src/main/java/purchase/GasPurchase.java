/*
 * Holds one gas purchase as a plain bean. Each setter stores its value and each getter returns it,
 * with no checks, so values stay as the caller parsed them.
 */
package purchase;

/**
 * One gas purchase, filled by the Controller and shown by purchases.vm
 */
public class GasPurchase {

	private String purchaseDate;
	/**
	 * Left null when never set; the tests render a purchase without one as an empty table cell.
	 */
	private String creditCard;
	private double purchasePrice;
	private double gallons;
	private double milesDriven;
	/**
	 * Starts as false by Java default, so a form that sends no discounted value leaves it false.
	 */
	private boolean discounted;

	public String getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(String creditCard) {
		this.creditCard = creditCard;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getGallons() {
		return gallons;
	}

	public void setGallons(double gallons) {
		this.gallons = gallons;
	}

	public double getMilesDriven() {
		return milesDriven;
	}

	public void setMilesDriven(double milesDriven) {
		this.milesDriven = milesDriven;
	}

	public boolean isDiscounted() {
		return discounted;
	}

	public void setDiscounted(boolean discounted) {
		this.discounted = discounted;
	}
}
