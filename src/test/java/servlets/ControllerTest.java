/*
 * Drives the Controller's service method with mock requests and checks both its validation
 * messages and the purchase list it keeps in the session. Each send in one test shares a single
 * mock session, so purchases add up across calls. The last test merges the request attributes into
 * purchases.vm with Velocity to check the rendered page.
 */
package servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import purchase.GasPurchase;
import purchase.PurchaseList;

public class ControllerTest {

	/**
	 * JUnit makes a new instance, and so a fresh session, for each test method, so purchases never
	 * carry over between tests.
	 */
	private MockHttpSession session = new MockHttpSession();

	//sends the request through the servlet's service method, as the container does
	private MockHttpServletRequest send(String method, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(method, "/Controller");
		request.setSession(session);
		// The params must come as name, value pairs, since i steps by two.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new Controller().service(request, response);
		// Every request, valid or not, must forward to the purchases page.
		assertEquals("/WEB-INF/pages/purchases.vm", response.getForwardedUrl());
		return request;
	}

	private List<GasPurchase> purchases() {
		// Expects the Controller to have stored a PurchaseList under "purchases" already, so call
		// it only after a send.
		return ((PurchaseList) session.getAttribute("purchases")).getPurchases();
	}

	@Test
	public void validPurchasesAddToTheSessionList() throws Exception {
		MockHttpServletRequest request = send("POST", "purchaseDate", "2026-12-01", "creditCard", "Visa",
				"purchasePrice", "40.5", "gallons", "12", "milesDriven", "300", "discounted", "on");
		assertTrue(((List<?>) request.getAttribute("errors")).isEmpty());
		// This post omits creditCard and discounted, so the second purchase must come out
		// undiscounted.
		send("POST", "purchaseDate", "2026-12-08", "purchasePrice", "30", "gallons", "9", "milesDriven", "250");

		assertEquals(2, purchases().size());
		assertEquals("Visa", purchases().get(0).getCreditCard());
		assertTrue(purchases().get(0).isDiscounted());
		assertFalse(purchases().get(1).isDiscounted());
	}

	@Test
	public void blankFieldsGiveTheirMessagesAndAddNothing() throws Exception {
		// A bare GET yields one message per required field, in this order; creditCard has no
		// message, so it is optional.
		MockHttpServletRequest request = send("GET");
		assertEquals(Arrays.asList("You must specify a purchase date", "You must specify a purchase price",
				"You must specify the gallons", "You must specify the miles driven"), request.getAttribute("errors"));
		assertTrue(purchases().isEmpty());
	}

	@Test
	public void nonNumbersGiveTheirMessagesAndAddNothing() throws Exception {
		MockHttpServletRequest request = send("POST", "purchaseDate", "2026-12-01", "purchasePrice", "abc",
				"gallons", "x", "milesDriven", "y");
		// Only the three numeric fields fail, and the raw text is echoed back as a request
		// attribute so the form can show it again.
		assertEquals(Arrays.asList("Purchase price must be a number", "Gallons must be a number",
				"Miles driven must be a number"), request.getAttribute("errors"));
		assertEquals("abc", request.getAttribute("purchasePrice"));
		assertTrue(purchases().isEmpty());
	}

	@Test
	public void pageShowsErrorsEchoedValuesAndPurchases() throws Exception {
		send("POST", "purchaseDate", "2026-12-01", "purchasePrice", "40.5", "gallons", "12", "milesDriven", "300");
		MockHttpServletRequest request = send("POST", "purchaseDate", "2026-12-08", "purchasePrice", "abc",
				"gallons", "9", "milesDriven", "250");

		VelocityContext context = new VelocityContext();
		for (String name : Arrays.asList("errors", "purchaseDate", "purchasePrice", "gallons", "milesDriven")) {
			context.put(name, request.getAttribute(name));
		}
		context.put("purchases", session.getAttribute("purchases"));
		StringWriter page = new StringWriter();
		// The template path resolves against the working directory, so the test must run from the
		// project root.
		new VelocityEngine().getTemplate("src/main/webapp/WEB-INF/pages/purchases.vm").merge(context, page);

		assertTrue(page.toString().contains("<li>Purchase price must be a number</li>"));
		assertTrue(page.toString().contains("name=\"purchasePrice\" value=\"abc\""));
		// The valid first purchase remains despite the failed second post; doubles print as 12.0
		// and 300.0 and the unset card as an empty cell.
		assertTrue(page.toString().contains("<td>2026-12-01</td><td></td><td>40.5</td><td>12.0</td><td>300.0</td><td>false</td>"));
	}
}
