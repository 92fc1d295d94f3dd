package servlets;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import purchase.GasPurchase;
import purchase.PurchaseList;

/**
 * Servlet implementation class Controller
 */
@WebServlet("/Controller")
public class Controller extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET runs the same validation as POST, so a GET with no parameters gets back the
		// blank-field errors and adds nothing.
		doPost(request,response);
	}// doGet method

	protected void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException{

		// Create an ArrayList to hold any errors messages
		// relating to the validation of the form values.

		ArrayList<String> form_errors = new ArrayList<String>();

		//Check to see if the session had already been created. If not, you need to create it here.
		HttpSession session = request.getSession();

		//Retrieve the PurchaseList object from the session.
		PurchaseList purchaseList = (PurchaseList) session.getAttribute("purchases");

		//Check to see if purchases is null.
		//Create a new PurchaseList object if it is.
		if (purchaseList == null){
			purchaseList = new PurchaseList();
			// Stored once per session. Later requests change this same object, so addPurchase
			// persists without setting the attribute again.
			session.setAttribute("purchases", purchaseList);
		}//if purchases is null

		//the purchase date. Add an error message if it is blank.
		String purchaseDate = request.getParameter("purchaseDate");
		// Only emptiness is checked here. Any non-empty text is accepted as a date.
		if(purchaseDate == null || purchaseDate.length() == 0){
			form_errors.add("You must specify a purchase date");
		}

		String creditCard = request.getParameter("creditCard");

		// Get the purchase price. You need to validate that the purchase price is not blank.
		// You also need to make sure it is numeric. Set the purchasePrice item to the value
		// collected from the form. Add an error message if it is blank or not a valid number.
		String sPurchasePrice = request.getParameter("purchasePrice");
		// The -1 is never stored. Any parse failure adds an error, and that skips building the
		// purchase.
		double purchasePrice = -1;
		if(sPurchasePrice == null || sPurchasePrice.length() == 0){
			form_errors.add("You must specify a purchase price");
		}else {
			try{
				// parseDouble trims surrounding whitespace and accepts values such as "-5", "0",
				// "1e3" and "NaN", so these all pass validation.
				purchasePrice = Double.parseDouble(sPurchasePrice);
			}catch (NumberFormatException nfe){
				form_errors.add("Purchase price must be a number");
			}
		}

		// Get the gallons. You need to validate that the gallons are not blank.
		// You also need to make sure it is numeric. Set the gallons item to the value
		// collected from the form. Add an error message if it is blank or not a valid number.
		String sGallons = request.getParameter("gallons");
		double gallons = -1;
		if(sGallons == null || sGallons.length() == 0){
			form_errors.add("You must specify the gallons");
		}else {
			try{
				gallons = Double.parseDouble(sGallons);
			}catch (NumberFormatException nfe){
				form_errors.add("Gallons must be a number");
			}
		}

		// Get the milesDriven. You need to validate that the miles driven is not blank.
		// You also need to make sure it is numeric. Set the milesDriven item to the value
		// collected from the form. Add an error message if it is blank or not a valid number.
		String sMilesDriven = request.getParameter("milesDriven");
		double milesDriven = -1;
		if(sMilesDriven == null || sMilesDriven.length() == 0){
			form_errors.add("You must specify the miles driven");
		}else {
			try{
				milesDriven = Double.parseDouble(sMilesDriven);
			}catch (NumberFormatException nfe){
				form_errors.add("Miles driven must be a number");
			}
		}//if/else

		//The discount field is a bit different. It is a checkbox field and therefore
		//will be null if it is not checked or will have some value such as "on" when
		//it is checked. Therefore, just retrieve the value and set it to the discounted field.
		String discounted = request.getParameter("discounted");

		// Create a GasPurchase object and set all of its values
		//after all validation is complete.
		GasPurchase gasPurchase = new GasPurchase();
		// One bad field blocks the whole purchase, so nothing partial is ever added. An empty list
		// means all three numbers parsed.
		if(form_errors.size() == 0){
			//set all the values in the GasPurchase object.
			gasPurchase.setCreditCard(creditCard);

			//convert discounted to a boolean for GasPurchase.setDiscounted.
			if(discounted == null ){
				gasPurchase.setDiscounted(false);
			}else{
				// Any value counts as checked, even an empty string.
				gasPurchase.setDiscounted(true);
			}
			gasPurchase.setGallons(gallons);
			gasPurchase.setMilesDriven(milesDriven);
			gasPurchase.setPurchaseDate(purchaseDate);
			gasPurchase.setPurchasePrice(purchasePrice);

			// Add the purchase object to the PurchaseList object.
			purchaseList.addPurchase(gasPurchase);

			System.out.println("Added purchase");
		}//if

		//set the form_errors ArrayList and other values so they can
		//be retrieved by the /WEB-INF/pages/purchases.vm page.
		request.setAttribute("errors", form_errors);
		//Set the purchaseDate, purchasePrice,gallons, miles driven
		//as the values just entered by the user.
		request.setAttribute("purchaseDate", purchaseDate);
		// The raw strings are echoed instead of the parsed doubles, so the page shows invalid
		// input exactly as typed.
		request.setAttribute("purchasePrice", sPurchasePrice);
		request.setAttribute("gallons", sGallons);
		request.setAttribute("milesDriven", sMilesDriven);

		//Forward the request to the /WEB-INF/pages/purchases.vm page.
		RequestDispatcher dispatcher = request.getRequestDispatcher("/WEB-INF/pages/purchases.vm");
		// All request attributes must be set before this call, because the page reads them during
		// the forward.
		dispatcher.forward( request, response );
	}
}
