#!/usr/bin/env python3
"""Stand-in for the app's remote config server, which we lack.

Answers GET /config?package_name=P&version_code=V with {"data": <the config config.json holds for P>},
and 404 for a package it does not hold. The file is read on each request.
Usage: server.py PORT [CONFIG_FILE]   (CONFIG_FILE defaults to config.json beside this file)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

CONFIG = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'config.json')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        package = parse_qs(url.query).get('package_name', [''])[0]
        with open(CONFIG) as f:
            config = json.load(f).get(package)
        if url.path != '/config' or config is None:
            self.send_error(404)
            return
        body = json.dumps({'data': config}).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
