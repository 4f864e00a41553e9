// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): only the type is named (AndroidInterface keeps a
// reference to it); no member of it is called.
package com.just.agentweb;

public class AgentWeb {
}
