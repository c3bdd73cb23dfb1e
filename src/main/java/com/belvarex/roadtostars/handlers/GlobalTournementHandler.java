package com.belvarex.roadtostars.handlers;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply of getAllPoints.php. Its caller reads nothing from it, so no element is
 * taken.
 */
public class GlobalTournementHandler extends DefaultHandler {

}
