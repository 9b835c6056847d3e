package com.eltaza.drinking.network;

import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the part every server answer shares: the code element. Subclasses go on from where
 * BasicParse stops.
 */
public class XmlParser
{
    protected XmlPullParser BasicParser;
    /** -1 until a code element is read. */
    private int code = -1;

    public XmlParser(BufferedReader reader) throws XmlPullParserException
    {
        BasicParser = Xml.newPullParser();
        BasicParser.setInput(reader);
    }

    /**
     * Reads up to and including the code element.
     */
    public void BasicParse() throws XmlPullParserException, IOException
    {
        int eventType = BasicParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && BasicParser.getName().equalsIgnoreCase("code")) {
                code = Integer.parseInt(BasicParser.nextText().trim());
                return;
            }
            eventType = BasicParser.next();
        }
    }

    public int getCODE()
    {
        return code;
    }
}
