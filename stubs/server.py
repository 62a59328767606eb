"""Stand-in for the app's server on localhost (port: argument 1, else 8080)."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json')))
TABLES = {'/getNotification': 'notifications', '/getReservation': 'reservations'}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        self.send_response(200)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers['Content-Length'] or 0)).decode())
        user, event = form.get('userId', [''])[0], form.get('eventId', [''])[0]
        if self.path not in TABLES:
            return self.send_error(404)
        if self.headers['Authorization'] is None or DATA['users'].get(user) != self.headers['Authorization']:
            return self.send_error(401)
        rows = [dict(row, url='http://%s/files/%s' % (self.headers['Host'], row['filename'])) if 'filename' in row else row
                for row in DATA[TABLES[self.path]].get(user + '/' + event, [])]
        self.answer(json.dumps(rows).encode())

    def do_GET(self):
        path = os.path.join(HERE, 'files', os.path.basename(self.path))
        self.answer(open(path, 'rb').read()) if self.path.startswith('/files/') and os.path.isfile(path) else self.send_error(404)


ThreadingHTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
